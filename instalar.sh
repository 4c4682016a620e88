#!/bin/sh
# Monta a pasta de trabalho do MinhaOficina: o programa (MinhaOficina.jar), as
# bibliotecas em lib/ e os scripts que substituem os lançadores .exe do Windows.
# Uso: ./instalar.sh [pasta]   (padrão: instalacao)
set -e
cd "$(dirname "$0")"
PASTA=$(mkdir -p "${1:-instalacao}" && cd "${1:-instalacao}" && pwd)

mvn -q -B package -DskipTests
mkdir -p "$PASTA/lib"
cp target/MinhaOficina.jar "$PASTA/"
mvn -q -B dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$PASTA/lib"
cp stubs/bin/*.exe "$PASTA/"
echo "Pasta de trabalho pronta em $PASTA"
