#!/bin/sh
# Monta a pasta de trabalho do MinhaOficina: o programa (MinhaOficina.jar), as
# bibliotecas em lib/, os scripts que substituem os lançadores .exe do Windows,
# o banco novo (util.dao.GeraBanco, só na primeira vez), as configurações que
# apontam os endereços de fora para esta máquina e a pasta de dados do
# substituto do servidor do fornecedor (servidor-dados/).
# Uso: ./instalar.sh [pasta]   (padrão: instalacao)
set -e
cd "$(dirname "$0")"
PASTA=$(mkdir -p "${1:-instalacao}" && cd "${1:-instalacao}" && pwd)

mvn -q -B package -DskipTests
mkdir -p "$PASTA/lib"
cp target/MinhaOficina.jar "$PASTA/"
mvn -q -B dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$PASTA/lib"
cp stubs/bin/*.exe "$PASTA/"
cp -r 001_importar/texto "$PASTA/"   # listas de palavras do gerador de dados de teste (util.PopularBanco)
# Imagens de fundo de fábrica (fundos/, a padrão de bg.acesso e bg.principal)
mkdir -p "$PASTA/fundos"
for f in 001_importar/fundos/*; do [ -f "$PASTA/fundos/${f##*/}" ] || cp "$f" "$PASTA/fundos/"; done

cd "$PASTA"
CP="MinhaOficina.jar:lib/*"

# Banco novo, com os dados iniciais (usuário admin, telas, formas de pagamento...)
if [ ! -f db/minhaoficina.script ]; then
    java -cp "$CP" util.dao.GeraBanco
fi

# Endereços de fora apontados para esta máquina
configurar() { # arquivo chave valor
    mkdir -p "$(dirname "$1")"; touch "$1"
    grep -q "^$2 *=" "$1" || echo "$2 = $3" >> "$1"
}
configurar versoes.properties url.versoes "http://127.0.0.1:8090/versoes/infos_versoes.json"
configurar db/config/redeconfig.properties ip.descoberta 127.0.0.1
configurar db/config/redeconfig.properties teste.internet 127.0.0.1
configurar db/config/redeconfig.properties host.apps.widenet.com.br http://127.0.0.1:8090
configurar db/config/redeconfig.properties host.parallelum.com.br http://127.0.0.1:8090

# Dados do substituto do servidor do fornecedor: as bibliotecas (listadas para o
# atualizador), os pacotes dos programas e o banco vazio
mkdir -p servidor-dados/arquivos servidor-dados/pacote
cp lib/*.jar servidor-dados/arquivos/
cp MinhaOficina.jar *.exe servidor-dados/pacote/
(cd servidor-dados/pacote && rm -f ../arquivos/MinhaOficina.zip && zip -q ../arquivos/MinhaOficina.zip MinhaOficina.exe MinhaOficina.jar \
    && for p in atualizador backup-master dbserver; do rm -f ../arquivos/$p.zip; zip -q ../arquivos/$p.zip $p.exe; done)
rm -rf servidor-dados/pacote
[ -f servidor-dados/arquivos/banco_limpo.zip ] || (cd db && zip -q -r ../servidor-dados/arquivos/banco_limpo.zip . -x 'config/*' -x '*.lck')

echo "Pasta de trabalho pronta em $PASTA"
